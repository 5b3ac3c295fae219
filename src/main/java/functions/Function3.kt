/*
 * Marker for three-parameter functions returning R, adding no members.
 */
package functions

interface Function3<P1, P2, P3, R> : Function<R>
