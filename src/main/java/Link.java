/**
 * One-way road of cells between two nodes. site[length-1] is the entry cell next to fromNode and
 * site[0] is the cell next to toNode.
 */
public class Link implements TrafficConstants {

    private Node fromNode;
    private Node toNode;
    private int length,direct;
    private Vehicle[] site;
    
    public Link(Node fromNode, Node toNode, int direct, int length ) {
	this.fromNode=fromNode;
	this.toNode=toNode;
	this.direct=direct;
	this.length=length;
	site = new Vehicle[this.length];
	for(int i=0;i<this.length;i++) site[i]=null;
    }

    public int getDirect() {
	return direct;
    }

    public Node getFromNode() {
	return fromNode;
    }

    public int getLength() {
	return length;
    }

    public Vehicle getSite(int i) {
	return site[i];
    }

    public Node getToNode() {
	return toNode;
    }

    public void setSite(Vehicle theCar,int i) {
        site[i]=theCar;
	if (site[i]!=null) site[i].resetWaitTime();
    }

    /**
     * Moves are decided from the state at the start of the step and recorded in moving. Every car
     * therefore advances at most one cell, and only into a cell that was empty before the step.
     */
    public void updateLink() {
	int[] moving= new int[length];
	for(int i=0;i<length;i++) {
	    moving[i]=0;
	}

	//Consider first cell
	if (site[0]!=null) {
	    site[0].increaseWaitTime();
	    // A forbidden node was emptied earlier in this step; it stays closed until the next
	    // Node.updateNode.
	    if (toNode.getStatus()!=null || toNode.getForbid()==true) 
		site[0].setVelocity(0);
	    else {
		moving[0]=1;
		site[0].setVelocity(1);
	    }
	}
		
	for (int i=1;i<length;i++) {
	    if (site[i]!=null)  {
		site[i].increaseWaitTime();
		if (site[i-1]==null) {
		    site[i].setVelocity(1);
		    moving[i]=1;
		}
		else site[i].setVelocity(0);
	    }
	}
		
	// Consider last cell
	Vehicle theCar;
	if ((theCar=fromNode.getStatus())!=null) {
	    // This is checked before the moves below, so a car enters only a cell that was empty at
	    // step start, and it cannot move on in the same step.
	    if (site[length-1]==null) 
		if (theCar.getWaitTime()>1) {		
		    // direct-2 lets a SOUTH (3) link take NORTH (1) cars and a WEST (4) link take EAST (2)
		    // cars. For NORTH and EAST links it is below 1 and never matches.
		    if (theCar.getDirection()==direct 
			|| theCar.getDirection()==direct-2) {
			theCar.setDirection(direct);
			theCar.setVelocity(1);
			setSite(theCar,length-1);
			fromNode.setForbid(true);
			fromNode.setStatus(null);
		    }
		}
	}
			
	// move rest
	int i=length-1;
	while (i>=1) {
	    if (site[i]!=null && moving[i]==1) {
		setSite(site[i],i-1);
		site[i]=null;
	    }
	    i--;
	}
	// push to node
	if (moving[0]==1) {
	    toNode.setStatus(site[0]);
	    site[0]=null;		
	}
    }
}
