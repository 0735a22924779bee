/*
 * Holds server-supplied rules as fixed name, value-list and filter triples in a shared
 * copy-on-write set. updateRules clears the set and fills it from a JSON object whose keys are
 * rule names. getRules and getEnabledNames return new sets, so later updates do not change what a
 * caller already holds. Each accessor checks CrashShield first and returns null when it is
 * flagged.
 */
package app.welvaren

import androidx.annotation.RestrictTo
import java.util.concurrent.CopyOnWriteArraySet
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import org.json.JSONException
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class FeatureRule private constructor(name: String, values: List<String>, filter: String) {
    private val values: List<String>
    private val name: String
    private val filter: String
    fun getName(): String? {
        if (CrashShield.isObjectCrashing(this)) {
            return null
        }
        return try {
            name
        } catch (throwable: Throwable) {
            CrashShield.handleThrowable(throwable, this)
            null
        }
    }

    fun getFilter(): String? {
        if (CrashShield.isObjectCrashing(this)) {
            return null
        }
        return try {
            filter
        } catch (throwable: Throwable) {
            CrashShield.handleThrowable(throwable, this)
            null
        }
    }

    fun getValues(): List<String>? {
        if (CrashShield.isObjectCrashing(this)) {
            return null
        }
        return try {
            // Returns a copy, so callers cannot change the rule's own list.
            ArrayList(values)
        } catch (throwable: Throwable) {
            CrashShield.handleThrowable(throwable, this)
            null
        }
    }

    init {
        this.name = name
        this.values = values
        this.filter = filter
    }

    companion object FeatureRuleParser {
        /**
         * Copy-on-write lets onActivityResumed read the rules while updateRules replaces them on
         * the SDK executor.
         */
        private val registry: MutableSet<FeatureRule> = CopyOnWriteArraySet()
        fun getRegistry(): MutableSet<FeatureRule>? {
            if (CrashShield.isObjectCrashing(FeatureRule::class.java)) {
                return null
            }
            return try {
                registry
            } catch (t: Throwable) {
                CrashShield.handleThrowable(t, FeatureRule::class.java)
                null
            }
        }

        // Each top-level key names a rule whose object holds a comma-separated "k" list and a "v" value
        private fun parseRules(rulesJson: JSONObject) {
            val it = rulesJson.keys()
            while (it.hasNext()) {
                val rule_name = it.next()
                // Keys whose value is not a JSON object are skipped.
                val jsonRule = rulesJson.optJSONObject(rule_name) ?: continue
                val fieldsString = jsonRule.optString("k")
                val filterString = jsonRule.optString("v")
                // A missing or empty "k" skips the rule, and a missing "v" gives an empty filter.
                // For example, {"r1":{"k":"a,b","v":"x"}} becomes rule r1 with values [a, b] and
                // filter "x".
                if (fieldsString.isEmpty()) {
                    continue
                }
                getRegistry()!!.add(
                    FeatureRule(
                        rule_name,
                        fieldsString.split(","),
                        filterString
                    )
                )
            }
        }

        fun getEnabledNames(): Set<String?> {
            val rst: MutableSet<String?> = HashSet()
            for (rule in getRegistry()!!) {
                // getName can return null when CrashShield flags the rule, so the result set
                // allows null.
                rst.add(rule!!.getName())
            }
            return rst
        }

        fun updateRules(rulesFromServer: String) {
            try {
                // The registry is cleared before parsing, so text that is not valid JSON leaves no
                // rules at all instead of the old ones.
                getRegistry()!!.clear()
                parseRules(JSONObject(rulesFromServer))
            } catch (e: JSONException) {
            }
        }

        fun getRules(): Set<FeatureRule> {
            // A snapshot copy; changes to it do not reach the registry.
            return HashSet(getRegistry()!!)
        }
    }
}
