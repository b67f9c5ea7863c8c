/*
 * Holds one product record as an immutable value: brand, caliber, category, distributor items,
 * features, price and stock quantity.
 */
package com.renrora.app.models

/**
 * As a data class, its equality, hashCode and copy cover every property; atf_type, shipping_flag
 * and sku are typed Any, so they accept any non-null value.
 */
data class Result(
    val action: Action,
    val atf_type: Any,
    val brand_name: String,
    val caliber_id: Int,
    val caliber_name: String,
    val category_id: Int,
    val category_name: String,
    val description: String,
    val distributor_items: List<DistributorItem>,
    val features: Features,
    val id: Int,
    val image_url: String,
    val mfg_number: String,
    val name: String,
    val price: String,
    val product_type: String,
    val quantity: Int,
    val shipping_flag: Any,
    val short_description: String,
    val sku: Any,
    val upc: String
)
