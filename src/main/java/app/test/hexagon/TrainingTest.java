package app.test.hexagon;

import a.b.b.a.a.a_2;

import app.test.model.TestType;

import pl.testyou.mind.R;

/**
 * Test type that uses a single training stimulus.
 */
public class TrainingTest extends TestType {

    public TrainingTest(int numQuestions, int seed, int trainStim) {
        super(R.string.hexagon_test_type_training, R.drawable.hexagon_gray);
        // Every array gets numQuestions twice and the same seed; trainStim is the only entry in
        // the stimulus pool.
        this.indices = a_2.a(0, 7, numQuestions, numQuestions, seed);
        this.values = a_2.a(0, 10, numQuestions, numQuestions, seed);
        this.offsetsX = a_2.a(-100, 100, numQuestions, numQuestions, seed);
        this.offsetsY = a_2.a(-100, 100, numQuestions, numQuestions, seed);
        this.flags = a_2.b(numQuestions, numQuestions, seed);
        this.stimuli = a_2.a(new int[] { trainStim }, seed, numQuestions, numQuestions);
    }
}
