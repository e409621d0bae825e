package text

object StringUtils {
  @JvmStatic fun replace(old: Char, text: String, new: Char): String = text.replace(old, new)
}
