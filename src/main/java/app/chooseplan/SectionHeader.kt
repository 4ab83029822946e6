/*
 * A header row of type 0 with a title and a subtitle.
 */
package app.chooseplan

data class SectionHeader(
    val titleText: String,
    val subtitleText: String
) : ChoosePlanRow(0)
