package app.ad

/** One choice of a single-select requirement: the label shown and the value sent back. */
class SelectOption(val label: String, val value: String)
