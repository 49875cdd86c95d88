/* Stand-in for the Luban image-compression library (not served): only the members this app calls. */
package top.zibin.luban;

/** Decides whether a path is compressed (true) or passed on unchanged (false). */
public interface CompressionPredicate {
    boolean apply(String path);
}
