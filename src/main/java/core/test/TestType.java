package core.test;

/**
 * Test type: its title and icon and, for the hexagon tests, the tables of its steps.<br/>
 * Every table has one row or entry per step; -200 pads a row past its real values.
 */
public class TestType {
    /** Title string id. */
    public int title;
    /** Icon drawable id. */
    public int icon;
    /** Cells 0 to 6 that show a digit, per step. */
    public int[][] positions;
    /** Digits 0 to 9 shown in those cells, per step. */
    public int[][] symbols;
    /** Index of the target digit within its step. */
    public int[] targets;
    /** Horizontal offsets -100 to 100 of the cells, per step. */
    public int[][] offsetsX;
    /** Vertical offsets -100 to 100 of the cells, per step. */
    public int[][] offsetsY;
    /** Milliseconds the digits show, per step. */
    public int[] stimulusTimes;

    /**
     * @param title title string id
     * @param icon icon drawable id
     */
    public TestType(int title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /**
     * @return each step's count of real (non -200) cells
     */
    public int[] getStepLengths() {
        int[] lengths = new int[positions.length];
        for (int i = 0; i < lengths.length; i++) {
            for (int cell : positions[i]) {
                if (cell != -200) {
                    lengths[i]++;
                }
            }
        }
        return lengths;
    }
}
