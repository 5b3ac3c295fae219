package app.ad

/** One button of a dialog the ad describes: its label and the script a click runs. */
class ButtonModel(@JvmField val name: String?, @JvmField val script: String?)
