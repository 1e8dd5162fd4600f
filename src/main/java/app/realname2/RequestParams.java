/*
 * Copies the mode, from, money and callBack entries of a caller's map into typed fields, ignoring
 * other keys, and keeps a reference to the map.
 */
package app.realname2;

import java.util.Map;

public class RequestParams {
    public int mode;
    public String from;
    public int money;
    public ResultCallback<Integer> callBack;
    private Map<String,Object> params;

    public RequestParams parseParams(Map<String,Object> params) {
        try{
            // A null or empty map leaves every field at its default.
            if (params != null && params.size() > 0) {
                this.params = params;
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (key.equals("mode")) {
                        mode = (int) value;
                    } else if (key.equals("from")) {
                        from = (String) value;
                    } else if (key.equals("callBack")) {
                        callBack = (ResultCallback<Integer>) value;
                    }else if (key.equals("money")) {
                        money = (int) value;
                    }

                }
            }
        }catch (Exception e){
            // A value of the wrong type throws ClassCastException, which is printed; fields copied
            // before it keep their values.
            e.printStackTrace();
        }

        return this;
    }
}
