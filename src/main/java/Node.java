/**
 * Holds one intersection at pixel position x,y that carries at most one vehicle. setStatus places
 * a car and raises forbid. updateNode counts the car's wait and, on the count of 1, stops it and
 * may turn it with probability pturn. Links check getStatus and getForbid before pushing a car in.
 */
public class Node implements TrafficConstants {

    private int x,y;
    private Vehicle cross;
    private boolean forbid;
    private float pturn;

    public Node(int x,int y, float pturn) {
	this.x=x;
	this.y=y;
	cross=null;
	forbid=false;
	this.pturn=pturn;
    }

    public boolean getForbid() {
	return forbid;
    }
    public Vehicle getStatus() {
	return cross;
    }
    public int getx() {
	return x;
    }
    public int gety() {
	return y;
    }

    public void setForbid(boolean forbid) {
	this.forbid=forbid;
    }
    public void setStatus(Vehicle cross) {
	this.cross = cross;
	if (this.cross!=null) {
	    setForbid(true);
	    this.cross.resetWaitTime();
	}

    }


    public void  updateNode() {
	// forbid outlives the car by one update, so a just-vacated node accepts no car until this
	// runs.
	if (cross==null && forbid==true) {
	    forbid=false;
	}
	if (cross!=null) {
	    cross.increaseWaitTime();
	    if (cross.getWaitTime()==1) {
		cross.setVelocity(0);
		if ((float)Math.random()<=pturn) {
		    switch (cross.getDirection()) {
		    case NORTH: cross.setDirection(EAST);
			break;
		    case SOUTH: cross.setDirection(EAST);
			break;
		    case EAST: cross.setDirection(NORTH);
			break;
		    case WEST: cross.setDirection(NORTH);
			break;
		    }
		}
	    }
	}
    }
}
