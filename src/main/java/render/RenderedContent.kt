/*
 * Holds text prepared for display together with its length; both factory methods build the
 * plain-text case, with no formatting kept.
 */
package render

/**
 * 渲染结果 - 包含截断内容和属性
 */
data class RenderedContent(
  val truncatedContent: String,  // 转换为 RenderedContent 的内容（可渲染的）
  val textLength: Int,           // 用于判断长度的文本长度
  val fullContent: String?,      // 完整的纯文本内容
  val isFormatted: Boolean,      // 是否保留了富文本格式
) {
  
  companion object RenderedContentFactory {
    
    /**
     * 从纯文本创建 RenderedContent
     */
    fun fromText(str: String): RenderedContent {
      return RenderedContent(
        truncatedContent = str,
        textLength = str.length,
        fullContent = null,
        isFormatted = false
      )
    }

    /**
     * textLength comes from the truncated string, not fullText, so "abc…" paired with a
     * 100-character text gives 4.
     */
    fun fromTextWithFull(str: String, fullText: String): RenderedContent {
      return RenderedContent(
        truncatedContent = str,
        textLength = str.length,
        fullContent = fullText,
        isFormatted = false
      )
    }
    
  }
  
}
