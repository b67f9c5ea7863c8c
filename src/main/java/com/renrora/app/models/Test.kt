/*
 * Groups a list of Result items with a page count and a total-result count.
 */
package com.renrora.app.models

data class Test(
    val pages: Int,
    val results: List<Result>,
    val total_results: Int
)
