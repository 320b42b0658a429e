/*
 * Reads the preset XML file under the base directory's java/config folder and builds a map from
 * package name to app type number. Each <array> element gives the type through its type attribute,
 * and each child <item> element's trimmed text is a key that maps to that type.
 */
package app.dao

import app.log.Log2
import services.AppTypeProvider
import env.FileUtil
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 *  功能：
 *  读取 sys_app_type_preset_list.xml 配置, 获取应用类目信息
 */
class AppTypeMapLoader : AppTypeProvider {

    companion object {
        private const val TAG: String = "AppTypePCImpl"
        private const val TAG_ARRAY: String = "array"
        private const val TAG_ITEM: String = "item"
        private const val ATTR_TYPE: String = "type"
    }

    override fun loadAppTypeMap(pkgNameList: List<String>): Map<String, Int> {
        val configFilePath = FileUtil.baseDir() +
                FileUtil.separator() + "java" +
                FileUtil.separator() + "config" +
                FileUtil.separator() + "sys_app_type_preset_list.xml"

        // The file stream is opened outside parseAppTypeMap's try block, so a missing file throws
        // to the caller instead of giving an empty map.
        return parseAppTypeMap(FileInputStream(File(configFilePath)))
    }

    private fun parseAppTypeMap(stream: InputStream): HashMap<String, Int> {
        val amapResult: HashMap<String, Int> = hashMapOf()
        // Any error while parsing is logged, and the map built up to that point is returned. If
        // the first step fails, that map is empty.
        try {
            val dbf = DocumentBuilderFactory.newInstance()
            // 禁止加载外部实体，防止 XXE
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            dbf.isExpandEntityReferences = false
            val db = dbf.newDocumentBuilder()
            val document: Document = db.parse(stream)

            val arrayNodeList: NodeList = document.getElementsByTagName(TAG_ARRAY)
            val length: Int = arrayNodeList.length
            for (i in 0 until length) {
                val arrayNode = arrayNodeList.item(i)
                val namedItem = arrayNode.attributes.getNamedItem(ATTR_TYPE)
                // When the type attribute is not an integer, toIntOrNull gives null and the whole
                // array is skipped. A type attribute that is absent causes an exception, which the
                // catch below handles.
                namedItem.nodeValue.toIntOrNull()?.also { parseArrayNode(arrayNode, amapResult, it) }
            }
        } catch (t: Throwable) {
            Log2.error(TAG, "parseAppTypeMap, $t")
        }
        return amapResult
    }

    private fun parseArrayNode(node: Node, amapResult: HashMap<String, Int>, type: Int) {
        // for element
        val childList: NodeList = node.childNodes
        val size: Int = childList.length
        for (i in 0 until size) {
            val item: Node = childList.item(i)
            // Only element children are looked at, so text and comment nodes between items are
            // ignored.
            if (item.nodeType == Node.ELEMENT_NODE) {
                // get element
                val ele = item as Element
                if (ele.tagName == (TAG_ITEM)) {
                    val key: String = ele.textContent.trim()
                    // If the same package appears under more than one array, the array parsed last
                    // sets its type.
                    amapResult[key] = type
                }
            }
        }
    }
}
