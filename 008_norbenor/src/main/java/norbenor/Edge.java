package norbenor;

public class Edge {
    double weight;
    Vertex from;
    Vertex to;
    int him;

    public Edge() {
        weight = 0;
    }

    /**
     * Leaves him and weight at their default of 0.
     */
    public Edge(Vertex from, Vertex to) {
        this.from = from;
        this.to = to;
    }

    /**
     * Leaves to null, so getTo returns null for edges built this way.
     */
    public Edge(Vertex from, int him) {
        this.from = from;
        this.him = him;
    }

    public double getWeight() {
        return weight;
    }

    public Vertex getTo() {
        return to;
    }

    public Vertex getFrom() {
        return from;
    }

    public int getHim() {
        return him;
    }
}
