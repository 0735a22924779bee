/*
 * Declares a two-keyword list and an empty, mutable top-level string map.
 */
package com.star.autonomous

// 需要匹配的关键词
val keywords = listOf("Processor","Hardware")
var cache = mutableMapOf<String, String?>()
