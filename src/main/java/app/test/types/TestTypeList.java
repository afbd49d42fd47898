/*
 * Builds the fixed, ordered catalogue of test types at construction: six hexagon entries followed
 * by four colors entries. Their order is set only here, so adding or moving an entry shifts the
 * position of every one after it.
 */
package app.test.types;

import app.test.colors.ColorsFirstTrainingType;
import app.test.colors.ColorsLoopTrainingType;
import app.test.colors.ColorsTestType;
import app.test.colors.ColorsTrainingType;

import app.test.hexagon.HexagonChallengeType;
import app.test.hexagon.HexagonFirstTrainingType;
import app.test.hexagon.HexagonHarderTrainingType;
import app.test.hexagon.HexagonLoopTrainingType;
import app.test.hexagon.HexagonTestType;
import app.test.hexagon.TrainingTest;

import core.test.TestType;

import java.util.ArrayList;

/**
 * Test type list.
 **/
public class TestTypeList extends ArrayList<TestType> {

    public TestTypeList() {
        super();
        super.add(new HexagonFirstTrainingType());
        // TrainingTest is the only entry built with arguments, here 2, 10 and 500, and it sits
        // second in the list.
        super.add(new TrainingTest(2, 10, 500));
        super.add(new HexagonChallengeType());
        super.add(new HexagonHarderTrainingType());
        super.add(new HexagonLoopTrainingType());
        super.add(new HexagonTestType());

		/*
			Colors
		*/
        super.add(new ColorsFirstTrainingType());
        super.add(new ColorsTrainingType());
        super.add(new ColorsLoopTrainingType());
        super.add(new ColorsTestType());
    }
}
