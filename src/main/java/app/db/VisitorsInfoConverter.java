package app.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrinor.faceshadow.bean.UserVisitorInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a user's visitor list in one TEXT column as a JSON array.
 */
public class VisitorsInfoConverter implements PropertyConverter<List<UserVisitorInfo>, String> {

    private final Gson gson = new Gson();

    @Override
    public List<UserVisitorInfo> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, new TypeToken<List<UserVisitorInfo>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<UserVisitorInfo> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }
}
