/*
 * Fills the challenge type's step tables from HexagonGenerator instead of fixed arrays, with
 * stimulus times built from four descending values.
 */
package app.test.hexagon;

import core.test.TestType;

import generator.HexagonGenerator;

import pl.testyou.mind.R;

/**
 * Test type: challenge.
 */
public class HexagonChallengeType extends TestType {

    /**
     * Default constructor.
     */
    public HexagonChallengeType() {
        super(R.string.hexagon_test_type_challenge, R.drawable.hexagon_gray);
        // With length 4 the divisor is 3, so integer division gives 700, 567, 434, 300 (400/3=133,
        // 800/3=266, 1200/3=400).
        int[] stimulusTimesCustom = new int[4];

        // Stimulus times falling evenly from 700 by 400 in total
        for (int j = 0; j < stimulusTimesCustom.length; j++)
            stimulusTimesCustom[j] = 700 - j * 400 / (stimulusTimesCustom.length - 1);

        positions = HexagonGenerator.generateValues(7, 8);
        symbols = HexagonGenerator.generateValues(10, 8);
        offsetsX = HexagonGenerator.generateValues(-100, 100, 2, 7, 8);
        offsetsY = HexagonGenerator.generateValues(-100, 100, 2, 7, 8);
        targets = HexagonGenerator.generateTargets(2, 7, 8);
        // The second argument is 8 / 4 = 2, so it changes if the custom array length changes.
        stimulusTimes = HexagonGenerator.generateStimulusTimes(stimulusTimesCustom, 8 / stimulusTimesCustom.length, 2, 7);
    }
}
