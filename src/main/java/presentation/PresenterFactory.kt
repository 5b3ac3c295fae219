package presentation

/** Makes the presenters of ad views (the module's router slot). */
interface PresenterFactory
