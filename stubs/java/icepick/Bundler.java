// Stand-in for Icepick's Bundler: the type of the custom-type bundlers that generated injectors
// keep in a map. None of the project's @State fields needs one, so it has no members.
package icepick;

public interface Bundler<T> {
}
