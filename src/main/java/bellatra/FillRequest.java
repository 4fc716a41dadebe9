/*
 * Holds the username whose family tree is to be filled and the number of ancestor generations to
 * generate.
 */
package bellatra;

public class FillRequest {
    int generations;
    String username;
    public FillRequest(String username, int generations) {
        this.generations = generations;
        this.username = username;
    }
    /**
     * When no count is given, four generations are requested.
     */
    public FillRequest(String username) {
        this.generations = 4;
        this.username = username;
    }

    public int getGenerations() {
        return generations;
    }

    public String getUsername() {
        return username;
    }

}
