/*
 * Exposes the generator list through a JVM-static method by delegating to the internal
 * UserProfileLabelGenerators.
 */
package userprofile

import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator

object UserProfileLabelGeneratorProvider {
    @JvmStatic
    fun getLabelGenerators(): ArrayList<BaseLabelGenerator> {
        return UserProfileLabelGenerators.createLabelGenerators()
    }
}
