package services

/** App type of each package (the category ids of the app-type classifier). */
interface AppTypeProvider {
    fun loadAppTypeMap(pkgNameList: List<String>): Map<String, Int>
}
