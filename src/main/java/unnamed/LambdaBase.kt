/*
 * Serializable base for lambda objects with a fixed arity, whose toString delegates to Kotlin
 * reflection rendering.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaBase<R>(override val arity: Int) : FunctionBase<R>, Serializable {

    public override fun toString(): String {
        return Reflection.renderLambdaToString(this)
    }
}
