/*
 * Builds a training TestType whose per-question positions, symbols, x and y offsets, targets and
 * stimulus times all come from HexagonGenerator.
 */
package app.test.hexagon;

import core.test.TestType;

import generator.HexagonGenerator;

import pl.testyou.mind.R;

public class TrainingTest extends TestType {

    public TrainingTest(int numQuestions, int seed, int trainStim) {
        super(R.string.hexagon_test_type_training, R.drawable.hexagon_gray);
        this.positions = HexagonGenerator.generateValues(0, 7, numQuestions, numQuestions, seed);
        this.symbols = HexagonGenerator.generateValues(0, 10, numQuestions, numQuestions, seed);
        this.offsetsX = HexagonGenerator.generateValues(-100, 100, numQuestions, numQuestions, seed);
        this.offsetsY = HexagonGenerator.generateValues(-100, 100, numQuestions, numQuestions, seed);
        this.targets = HexagonGenerator.generateTargets(numQuestions, numQuestions, seed);
        // Every generator call gets the same seed, and the stimulus times are generated from a
        // one-element array holding only trainStim.
        this.stimulusTimes = HexagonGenerator.generateStimulusTimes(new int[] { trainStim }, seed, numQuestions, numQuestions);
    }
}
