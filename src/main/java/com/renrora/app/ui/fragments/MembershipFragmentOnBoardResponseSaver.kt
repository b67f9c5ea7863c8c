/*
 * Writes the user fields from an onboarding response into the fragment's user data store. The
 * premium flag comes from the fragment. Afterwards it either calls the subscription API or
 * navigates from the membership screen to the tutor screen, depending on needSubscribe.
 */
package com.renrora.app.ui.fragments

import com.renrora.app.R

internal class MembershipFragmentOnBoardResponseSaver(
    val fragment: com.renrora.app.ui.fragments.MembershipFragment,
    val response: com.renrora.app.utils.Resource<com.renrora.app.models.OnBoardModel>
) {
    public suspend operator fun invoke() {
        // Each response.data!! throws NullPointerException when the resource holds no data, so
        // this must run only for responses carrying data; the fifth argument is always true.
        fragment.userDataStore.saveUserData(
            response.data!!.data.name,
            response.data!!.data.email,
            response.data!!.data.user_id,
            response.data!!.data.access_token,
            true,
            response.data!!.data.profile_image,
            response.data!!.data.onboarding_status,
            response.data!!.data.voice_type,
            response.data!!.data.login_type,
            fragment.isPremium
        )
        if (fragment.needSubscribe) {
            fragment.subscriptionAPi()
        } else {
            fragment.navController.navigate(R.id.action_membershipFragment_to_tutorFragment)
        }
    }
}
