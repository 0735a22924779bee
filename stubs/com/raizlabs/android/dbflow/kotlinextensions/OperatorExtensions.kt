// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Kotlin operator extensions.
package com.raizlabs.android.dbflow.kotlinextensions

import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.SQLOperator

/** `a or b`: a group holding both conditions, joined with OR. */
infix fun SQLOperator.or(sqlOperator: SQLOperator): OperatorGroup = OperatorGroup.clause(this).or(sqlOperator)
