/*
 * Key-value backend contract: put with a maximum age, get or remove by key.
 */
package app.apicache

interface CacheStore2 {
    fun put(key:String,value:String,maxAge:Long)

    fun get(key:String):String?
    fun remove(key:String)
}
