/**
 * Shared directions, car and cell sizes in pixels, and total site count.
 */
public interface TrafficConstants {
    public static final int NORTH=1,EAST=2,SOUTH=3,WEST=4;
    public static final int carWid=8,carLen=12;
    public static final int siteLength=20;
    public static final int siteNo=425;

}
