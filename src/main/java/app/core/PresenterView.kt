package app.core

/** A view that a presenter attaches to. */
interface PresenterView
