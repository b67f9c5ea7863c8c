/*
 * Saves the fragment's purpose, levelSelected and goal to the user data store, with a fixed fourth
 * argument "4".
 */
package com.renrora.app.ui.fragments

internal class MembershipFragmentOnBoardSaver(val fragment: com.renrora.app.ui.fragments.MembershipFragment) {
    public suspend operator fun invoke() {
        fragment.userDataStore.saveOnBoard(
            fragment.purpose,
            fragment.levelSelected,
            fragment.goal,
            "4"
        )
    }
}
