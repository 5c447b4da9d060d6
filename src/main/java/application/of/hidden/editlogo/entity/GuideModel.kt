package application.of.hidden.editlogo.entity

/**
 * One FAQ row of GuideFragment (which names its arguments, so the class is Kotlin). Title and content
 * are not null-checked and may be null.
 */
class GuideModel(var title: String?, var content: String?)
