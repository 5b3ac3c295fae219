package app.events;

/**
 * Stand-in for the library listener type that the merged class app.ads.AdDialogHelper keeps in
 * its listener set (its library is not served). Nothing calls a member of it.
 */
public interface EventListener {
}
