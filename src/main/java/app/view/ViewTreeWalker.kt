/*
 * Walks a view subtree by recursion, emitting each view to the yielder before its children, so a
 * root A with children B (which holds C) and D yields A, B, C, D.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import app.sequence.Yielder
import kotlin.coroutines.Continuation

/**
 * The walk that releaseViews iterates: emits view, then every view below it, depth-first in
 * child order. completion is the walk's completion when it is bound to one (null when unbound).
 */
class ViewTreeWalker(val view: View, val completion: Continuation<Unit>?) : suspend (Yielder<View>) -> Unit {
    override suspend fun invoke(walker: Yielder<View>) {
        walker.emit(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) ViewTreeWalker(view.getChildAt(i), null).invoke(walker)
        }
    }
}
