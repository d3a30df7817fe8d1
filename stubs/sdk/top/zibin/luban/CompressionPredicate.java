/* Stand-in for Luban's CompressionPredicate (not served): false leaves the file as it is. */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
