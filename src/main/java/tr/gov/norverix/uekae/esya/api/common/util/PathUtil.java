/*
 * Expands %NAME% references in a path to the values of environment variables, and leaves unknown
 * names as written.
 */
package tr.gov.norverix.uekae.esya.api.common.util;

public class PathUtil {



    public static String getRawPath(String oldPath) {
        if (oldPath == null)
            return null;

        String path = new String(oldPath);

        int last = path.indexOf("%");

        // With HOME=/u, "%HOME%/x" becomes "/u/x". A % with no closing % ends the loop.
        while (last >= 0) {
            int start = last + 1;
            int end = path.indexOf("%", start);
            if (end < 0)
                break;

            String envName = path.substring(start, end);

            String env = System.getenv(envName);
            if (env == null) {
                // For an unset name, the search picks up again after the closing %.
                last = path.indexOf("%", end + 1);
                continue;
            }

            int next = end + 1;
            path = path.replace(path.substring(last, next), env);

            // The search restarts after the inserted value, so any % inside that value is never
            // expanded.
            last = path.indexOf("%", last + env.length());
        }

        return path;

    }

}
