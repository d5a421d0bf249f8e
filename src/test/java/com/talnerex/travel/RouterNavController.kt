/*
 * Finds the NavController by reflection: each registered back-pressed callback is searched through
 * its fields, and the first one that leads to a NavController wins. firstNotNullOf throws when
 * none does.
 */
package com.talnerex.travel

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.navigation.NavController

/** MyRouter's NavController, reached from the back handler that its NavHost registers on the activity. */
fun routerNavController(activity: ComponentActivity): NavController {
    val field = OnBackPressedDispatcher::class.java.getDeclaredField("onBackPressedCallbacks").apply { isAccessible = true }
    return (field.get(activity.onBackPressedDispatcher) as Iterable<*>).toList().firstNotNullOf { findNav(it, 5, HashSet()) }
}

private fun findNav(o: Any?, depth: Int, seen: MutableSet<Int>): NavController? {
    if (o is NavController) return o
    // The search stops at depth 5, at objects already visited (tracked by identity hash, so cycles
    // end) and at JDK classes, whose internals are not searched.
    if (o == null || depth == 0 || !seen.add(System.identityHashCode(o)) || o.javaClass.name.startsWith("java.")) return null
    var c: Class<*>? = o.javaClass
    while (c != null && c != Any::class.java) {
        for (f in c.declaredFields) {
            if (f.type.isPrimitive || java.lang.reflect.Modifier.isStatic(f.modifiers)) continue
            // A field that cannot be read yields null through runCatching and is skipped.
            findNav(runCatching { f.isAccessible = true; f.get(o) }.getOrNull(), depth - 1, seen)?.let { return it }
        }
        c = c.superclass
    }
    return null
}
