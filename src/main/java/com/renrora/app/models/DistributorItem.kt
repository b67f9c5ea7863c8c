/*
 * Pairs one distributor's name and id with its price and quantity.
 */
package com.renrora.app.models

data class DistributorItem(
    val distributor: String,
    val distributor_id: Int,
    val price: String,
    val quantity: Int
)
