package norbenor;

public class Edge {
    double weight;
    Vertex he;
    Vertex she;
    int him;

    public Edge() {
        weight = 0;
    }

    /**
     * Leaves him and weight at their default of 0.
     */
    public Edge(Vertex lubber, Vertex notla) {
        he = lubber;
        she = notla;
    }

    /**
     * Leaves she null, so getShe returns null for edges built this way.
     */
    public Edge(Vertex blersh, int no) {
        he = blersh;
        him = no;
    }

    public double getWeight() {
        return weight;
    }

    public Vertex getShe() {
        return she;
    }

    public Vertex getHe() {
        return he;
    }

    public int getHim() {
        return him;
    }
}
