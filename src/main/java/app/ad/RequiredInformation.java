/*
 * Describes a piece of information a user must supply, exposed as a name and title, and parses one
 * from JSON. The parser maps the Type string to one of three kinds and reads Title and Name for
 * each of them, plus fields specific to that kind. It wraps the built object in Result.Success,
 * and any exception along the way becomes Result.Failure.
 */
package app.ad;

import java.util.ArrayList;

import app.logging.Result;

import org.json.JSONArray;
import org.json.JSONObject;

public interface RequiredInformation {
    String getName();

    String getTitle();

    public static final class RequiredInformationParser {
        public static Result parse(String jsonString) {
            Result result;
            try {
                JSONObject json = new JSONObject(jsonString);
                String type = json.getString("Type");
                int typeIndex;
                // Type matching is exact and case-sensitive; any other value throws, and the catch
                // below turns that into a Failure.
                if (type.equals("Date")) {
                    typeIndex = 1;
                } else if (type.equals("SingleSelectSet")) {
                    typeIndex = 2;
                } else {
                    if (!type.equals("NaturalNumber")) {
                        throw new IllegalArgumentException(
                                "No enum constant com.hyprmx.android.sdk.api.data.RequiredInformation.Type.".concat(type));
                    }
                    typeIndex = 3;
                }

                RequiredInformation info;
                // typeIndex is 1 to 3, so the switch sees 0 for Date, 1 for SingleSelectSet and 2
                // for NaturalNumber; the default cannot be reached.
                switch (typeIndex - 1) {
                    case 0: {
                        String title = json.getString("Title");
                        String name = json.getString("Name");
                        NamedRequiredInformation named = new NamedRequiredInformation(title, name);
                        info = new DateRequiredInformation(named);
                        break;
                    }
                    case 1: {
                        String title = json.getString("Title");
                        String name = json.getString("Name");
                        ArrayList<SelectOption> options = new ArrayList<>();
                        JSONArray values = json.optJSONArray("Values");
                        // Values is optional, so a missing array gives a select set with no
                        // options.
                        if (values != null) {
                            int length = values.length();

                            for(int i = 0; i < length; ++i) {
                                // Each element is turned back into text and reparsed, so it must
                                // be a JSON object or text holding one. A missing Label or Value
                                // fails the whole parse.
                                String optionJson = values.get(i).toString();
                                JSONObject option = new JSONObject(optionJson);
                                String label = option.getString("Label");
                                String value = option.getString("Value");
                                options.add(new SelectOption(label, value));
                            }
                        }

                        info = new SingleSelectRequiredInformation(new NamedRequiredInformation(title, name), options);
                        break;
                    }
                    case 2: {
                        String title = json.getString("Title");
                        String name = json.getString("Name");
                        // The defaults are hint "-" and the range 0 to 199. The message quotes the
                        // final range, so min 1 and max 10 yield "Please enter a number between 1
                        // and 10."
                        String hint = json.optString("hint", "-");
                        int min = json.optInt("min", 0);
                        int max = json.optInt("max", 199);
                        String invalidAnswerMessage = json.optString("invalid_answer_message",
                                "Please enter a number between " + min + " and " + max + ".");
                        NamedRequiredInformation named = new NamedRequiredInformation(title, name);
                        info = new NaturalNumberRequiredInformation(named, hint, min, max, invalidAnswerMessage);
                        break;
                    }
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }

                result = new Result.Success<>(info);
            } catch (Exception e) {
                result = new Result.Failure("Exception parsing required information.", 0, e);
            }

            return result;
        }
    }
}
