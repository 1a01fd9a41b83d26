package norbenor;

/**
 * A vertex contains a node number and a possible weight.
 */

public class Vertex {

  int num;
  double numD;

  /**
   * Each constructor sets only one field; the other stays zero.
   */
  public Vertex() {
  }

  public Vertex(int x) {
    num=x;
  }

  public int getNum() {
    return num;
  }

  public Vertex(double y){
    numD=y;
  }

  public double getNumD() {
    return numD;
  }
}
