package app.render

/** Receives the render events of one ad's web view. */
interface RenderHandler
