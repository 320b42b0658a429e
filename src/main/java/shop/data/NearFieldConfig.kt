package shop.data

/**
 * The near-field config (sys_elvivia_config_near_field.json) as Gson reads it. Absent fields stay
 * null, so VeldaNoConfigManager's defaults apply.
 */
class NearFieldConfig {
    var initSDKSwitch: Boolean? = null
    var availableTypeList: List<Int>? = null
    var enterSceneCountMax: Int? = null
    var locationIdList: List<Int>? = null
    var typeMapList: List<TypeMapping>? = null

    /** Shop category ids (first, second and third level) that map to one near-field type. */
    class TypeMapping {
        var veldaNoType: Int = 0
        var firstType: List<Int> = emptyList()
        var secondType: List<Int> = emptyList()
        var thirdType: List<Int> = emptyList()
    }
}
