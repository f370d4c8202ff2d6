/*
 * Plain pair of integer coordinates returned by ShapeStyle's random point methods.
 */
package app.ui.dialog.pattern;

public class Point2 {
    int x;
    int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

}
