package viewcontrol

/** The full-screen ad controller a ViewPresenterImpl pauses and resumes around its dialog. */
interface Controller
