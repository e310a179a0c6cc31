// Stand-in for the Icepick runtime (frankiesardo/icepick), which no registry here serves.
package icepick;

/**
 * Custom (de)serializer of a {@link State} field's type. The injectors declare their map of
 * bundlers with this type; no field of this app needs one, so the maps stay empty.
 */
public interface Bundler<T> {
}
