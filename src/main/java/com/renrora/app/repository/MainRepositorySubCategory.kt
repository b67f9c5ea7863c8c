/*
 * Fetches one subcategory by id as a cold flow: each collection makes a new remote call and emits
 * a single Resource.
 */
package com.renrora.app.repository

import com.renrora.app.models.SubcatModel
import com.renrora.app.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun MainRepository.subCategory(authToken: String, id: String): Flow<Resource<SubcatModel>> = flow {

    emit(safeApiCall { remoteDataSource.subCategory(authToken, id) })
}
