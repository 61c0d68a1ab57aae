/**
 * A car: velocity is 0 or 1 cell a step, direction is NORTH..WEST and color the code 1..8 that
 * TrafficGraphic draws. The wait time counts the steps spent in the current node or cell.
 */
public class Vehicle {

    private int velocity,direction,color;
    private int waitTime;

    public Vehicle(int velocity,int direction,int color) {
	this.velocity=velocity;
	this.direction=direction;
	this.color=color;
	waitTime=0;
    }

    public int getColor() {
	return color;
    }
    public int getDirection() {
	return direction;
    }
    public int getVelocity() {
	return velocity;
    }
    public int getWaitTime() {
	return waitTime;
    }

    public void setDirection(int direction) {
	this.direction=direction;
    }
    public void setVelocity(int velocity) {
	this.velocity=velocity;
    }

    public void increaseWaitTime() {
	waitTime++;
    }
    public void resetWaitTime() {
	waitTime=0;
    }
}
