/*
 * Makes the same generator calls as the challenge type, but its stimulus times span 300 instead of
 * 400, ending at 400 instead of 300.
 */
package app.test.hexagon;

import core.test.TestType;

import generator.HexagonGenerator;

import pl.testyou.mind.R;

/**
 * Test type: harder training.<br/>
 */
public class HexagonHarderTrainingType extends TestType {

    /**
     * Default constructor.
     */
    public HexagonHarderTrainingType() {
        super(R.string.hexagon_test_type_harder_training, R.drawable.hexagon_gray);

        // Here j * 300 / 3 divides exactly, giving steps of 100: 700, 600, 500, 400.
        int[] stimulusTimesCustom = new int[4];

        // Stimulus times falling evenly from 700 by 300 in total
        for (int j = 0; j < stimulusTimesCustom.length; j++)
            stimulusTimesCustom[j] = 700 - j * 300 / (stimulusTimesCustom.length - 1);

        positions = HexagonGenerator.generateValues(7, 8);
        symbols = HexagonGenerator.generateValues(10, 8);
        offsetsX = HexagonGenerator.generateValues(-100, 100, 2, 7, 8);
        offsetsY = HexagonGenerator.generateValues(-100, 100, 2, 7, 8);
        targets = HexagonGenerator.generateTargets(2, 7, 8);

        // As in the challenge type, 8 / 4 = 2 is passed, tying this argument to the custom array
        // length.
        stimulusTimes = HexagonGenerator.generateStimulusTimes(stimulusTimesCustom, 8 / stimulusTimesCustom.length, 2, 7);
    }
}
