/*
 * Takes name and title from the wrapped NamedRequiredInformation and adds a hint, the accepted
 * range and the message shown for a bad answer.
 */
package app.ad

/** A whole-number requirement, accepted between [min] and [max]. */
class NaturalNumberRequiredInformation(
    private val named: NamedRequiredInformation,
    val hint: String,
    val min: Int,
    val max: Int,
    val invalidAnswerMessage: String
) : RequiredInformation {
    override fun getName(): String = named.name

    override fun getTitle(): String = named.title
}
