/*
 * Reads and writes a table of consumable costs in which each record holds an effective date, a
 * consumable type, a printer model, a cost, a quantity and a coverage, and a record with a null
 * printer model applies to every model. Each method builds an SQL string with date literals
 * between # signs and hands it to the inherited select or insertUpdate helpers. select's rows come
 * back as a Vector of row Vectors, whose cells the code casts to match the column-type letters it
 * passed. Storing and reading a single cost setting follow one rule: once any null-model record
 * exists for a consumable type, that type is handled only through its null-model records. Failures
 * end in a false return, and some paths also keep the exception text in the inherited m_strError.
 */
package renrilia;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import tekutils.ConsumableCostInfo;

public class UaCostDb extends RenriLia
{

    public void copyVectInto(Vector vectNewdata, Vector vectDest)
    {
        for(int i = 0; i < vectNewdata.size(); i++)
            vectDest.addElement(vectNewdata.elementAt(i));
    }

    /**
     * Doubles each single quote so the value can sit inside a '...' SQL literal, so a'b becomes
     * a''b; null is returned unchanged.
     */
    private static String escapeQuotes(String str)
    {
        return (str == null) ? null : str.replace("'", "''");
    }
    /**
     * Stores one cost setting by updating or inserting, keyed on consumable type, printer model
     * and effective date. If the type already has null-model records, the given model is ignored
     * and the null-model record for that date is updated, or a new null-model record is inserted.
     * Returns false when the existence check or the write reports failure, or when anything
     * throws, in which case the exception text goes to m_strError.
     */
    public boolean setCostSetting(ConsumableCostInfo consuInfo)
    {
        String strSQL;
        int tmpnCSCount = 0;
        try
        {
            String strPrinterModel = getUpdateStr(putQuotes(consuInfo.m_strPrinterModel));
            String strModelCondition;
            // Records without a printer model apply to every model of this consumable type
            Vector vrecCS = new Vector();
            // Escaped once and reused in every statement below, since the type is always placed
            // inside quotes.
            String strConsuType = escapeQuotes(consuInfo.m_strConsumableType);
            strSQL = new String("select count(*) from cost_Table where " + " ct_Printer_model is null " +
                                " and Ct_Consu_Type = '" + strConsuType +"'");
            select(strSQL,"i",vrecCS);
            // The count query is read as one row with one Integer cell; if no row comes back,
            // elementAt(0) throws and the catch below returns false.
            tmpnCSCount =((Integer)((Vector)vrecCS.elementAt(0)).elementAt(0)).intValue();
            
            // A formatted model equal to the text Null is matched with IS NULL, because = never
            // matches a null column in SQL; any other value is compared with =.
            if( strPrinterModel.compareTo("Null") == 0 ) 
                strModelCondition = new String(" IS NULL ");
            else 
            	strModelCondition = new String(" = "  + strPrinterModel);
            
            Vector recVec = new Vector();
            // With common records present the existence check tests ct_printer_model is null
            // instead of the model condition, so a call naming a model still lands on the shared
            // record.
            if( tmpnCSCount > 0 )
            	strSQL = new String("select count(*) from cost_table where ct_Printer_model is null " +
                    " and Ct_Consu_Type = '" + strConsuType + "'" + " and Ct_Effective_date = #" + getDateNt(consuInfo.m_gcEffectiveDate) + "#");
            else
            	strSQL = new String("select count(*) from cost_table where ct_Printer_model " + strModelCondition + " and Ct_Consu_Type = '" + 
                                strConsuType + "'" + " and Ct_Effective_date = #" + getDateNt(consuInfo.m_gcEffectiveDate) + "#");
            if (!select(strSQL, "i", recVec))
                return false;

            // A count above zero means a record for that key and date exists, so it is updated in
            // place rather than duplicated; an empty result also leads to the insert.
            if (recVec.size() > 0 && ((Integer)((Vector)recVec.elementAt(0)).elementAt(0)).intValue() > 0)
            {
            	if( tmpnCSCount > 0 )
                	strSQL = new String("update cost_table set " + "Ct_Cost = " + getUpdateStr(consuInfo.m_fCost) + "," + 
                                    "Ct_Coverage = " + getUpdateStr(consuInfo.m_fCoverage) + "," + 
                                    "Ct_Qnty = " + getUpdateStr(consuInfo.m_iQnty)+ 
                                    " where ct_Printer_model is null " + 
                                    " and Ct_Consu_Type = '" + strConsuType + "'" + 
                                    " and Ct_Effective_date = #" + getDateNt(consuInfo.m_gcEffectiveDate) + "#");
                else
                	strSQL = new String("update cost_table set " + "Ct_Cost = " + getUpdateStr(consuInfo.m_fCost) + "," + 
                                    "Ct_Coverage = " + getUpdateStr(consuInfo.m_fCoverage) + "," + 
                                    "Ct_Qnty = " + getUpdateStr(consuInfo.m_iQnty)+ 
                                    " where ct_Printer_model " + strModelCondition + " and Ct_Consu_Type = '" + 
                                    strConsuType + "'" + " and Ct_Effective_date = #" + getDateNt(consuInfo.m_gcEffectiveDate) + "#");
            }
            else
            {
                // Inserts take the date from getConPanDateNt inside quotes, while the where
                // clauses above use getDateNt between # signs; the common case writes the literal
                // null as the model.
                if( tmpnCSCount > 0 )
                	strSQL = new String("insert into Cost_table(Ct_Effective_date,Ct_Consu_Type," + 
                                    "Ct_Printer_Model,Ct_Cost,Ct_Qnty,Ct_Coverage) values('" + getConPanDateNt(consuInfo.m_gcEffectiveDate) + "', " + 
                                    "'" + strConsuType + "'," +"null" + getStr(consuInfo.m_fCost) + getStr(consuInfo.m_iQnty) + getStr(consuInfo.m_fCoverage) + " )");
                else
                	strSQL = new String("insert into Cost_table(Ct_Effective_date,Ct_Consu_Type," + 
                                    "Ct_Printer_Model,Ct_Cost,Ct_Qnty,Ct_Coverage) values('" + getConPanDateNt(consuInfo.m_gcEffectiveDate) + "', " + 
                                    "'" + strConsuType + "'" + getStr(putQuotes(consuInfo.m_strPrinterModel)) + 
                                    getStr(consuInfo.m_fCost) + getStr(consuInfo.m_iQnty) + getStr(consuInfo.m_fCoverage) + " )");
            }
            
            if (!insertUpdate(strSQL)) return false;
            return true;
        }
        catch (Exception e)
        {
            m_strError = new String(e.toString());

            return false;
        }
    }

    /**
     * Puts the cost in saConsuInfo[0] and the quantity in saConsuInfo[1], both as strings, from
     * the record in force on dateSelect for the given type and model. The array needs at least two
     * slots; a zero-length array returns false, and with no catch here any exception reaches the
     * caller.
     */
    public boolean getCostSetting(String strPrinterModel, GregorianCalendar dateSelect, String strConsumableType, String[] saConsuInfo)
    {
        String strSQL = new String();
        int tmpnCSCount = 0;

        strConsumableType = escapeQuotes(strConsumableType);
        Vector vrec = new Vector();
        // As in setCostSetting, any null-model record for the type makes the lookup use only
        // null-model records.
        strSQL = new String("select count(*) from cost_Table where " + " ct_Printer_model is null " +
                            " and Ct_Consu_Type = '" + strConsumableType + "'");
        select( strSQL, "i", vrec);
        tmpnCSCount =((Integer)((Vector)vrec.elementAt(0)).elementAt(0)).intValue();

        String strQuotedModel = getUpdateStr(putQuotes(strPrinterModel));
        String strModelCondition;
        if( strQuotedModel.compareTo("Null") == 0 ) strModelCondition = new String(" IS NULL ");
        else strModelCondition = new String(" = "  + strQuotedModel);

        // Overrides the model condition built just above whenever common records exist.
        if( tmpnCSCount > 0 )
            strModelCondition = new String("is null");

        strSQL = new String("select count(*) from cost_table where ct_effective_date <= #" + getDateNt(dateSelect) + "#" + " and ct_consu_type = '" + strConsumableType + "'" +
                             " and ct_printer_model " + strModelCondition);
        Vector vecDateRec = new Vector();
        select(strSQL, "i", vecDateRec);
        // The record in force is the one with the latest date on or before dateSelect; if every
        // record is later, the earliest is used. With records effective on day 10 and day 40, day
        // 25 gets day 10, day 45 gets day 40, and day 5 takes the min branch and also gets day 10.
        if(((Integer)((Vector)vecDateRec.elementAt(0)).elementAt(0)).intValue() > 0)
             strSQL = new String("select ct_cost,ct_qnty from cost_table where ct_consu_type = '" + strConsumableType + "'" +
                                 " and ct_printer_model " + strModelCondition + " and ct_effective_date = (select max(ct_effective_date) from cost_table where ct_effective_date <= #" + 
                                 getDateNt(dateSelect) + "#" + " and ct_consu_type = '" + strConsumableType + "'" +
                                 " and ct_printer_model " + strModelCondition + ")");
        else
             strSQL = new String("select ct_cost,ct_qnty from cost_table where ct_consu_type = '" + strConsumableType + "'" +
                      " and ct_printer_model " + strModelCondition + " and ct_effective_date = (select min(ct_effective_date) from cost_table " +
                      "where ct_consu_type = '" + strConsumableType + "'" + " and ct_printer_model " + strModelCondition + ")"); 
        // The vector is reused, so it is emptied before the second query fills it.
        vecDateRec.removeAllElements();
        if (!select(strSQL, "ss", vecDateRec))
            return false;

        // When several rows share the chosen date, only the first row's values are returned.
        if(saConsuInfo.length == 0 || vecDateRec.size() == 0) return false;

        saConsuInfo[0] = (String)((Vector)vecDateRec.elementAt(0)).elementAt(0);
        saConsuInfo[1] = (String)((Vector)vecDateRec.elementAt(0)).elementAt(1);

        return true;
    }

    /**
     * Adds to vstrModel each printer model that has records joined with GetMediaSub, and to
     * vstrdbRec a matching String[rows][3] of type, quantity and cost. Each array holds the
     * model's own records followed by every null-model record. Any exception is swallowed and
     * gives false without setting m_strError.
     */
    public boolean getMediaSupportInfo(StringArray vstrModel, StringArray2D vstrdbRec)
    {
        try
        {
            String strSQL = new String();
            Vector vrecModel = new Vector();
            Vector vrecModelType = new Vector();
            Vector vrecCommonType = new Vector();
            // models with the number of their own consumable records
            strSQL = new String("SELECT Cost_Table.Ct_printer_model, count(*) FROM Cost_Table, GetMediaSub" + 
                                " WHERE cost_table.ct_effective_date = GetMediaSub.Expr1" + 
                                " and (  (cost_table.ct_printer_model = GetMediaSub.Expr3) )" + 
                                " and cost_table.ct_consu_type = GetMediaSub.Expr2" + 
                                " GROUP BY Cost_Table.Ct_printer_model"  + 
                                " ORDER BY Cost_Table.Ct_printer_model");
            // One row per model with the number of its joined records; these counts slice the next
            // result below.
            select(strSQL, "si", vrecModel);
            // consumable records of all models, in model order
            strSQL = new String("SELECT cost_table.ct_consu_type, cost_table.ct_qnty, Cost_Table.Ct_Cost FROM Cost_Table, GetMediaSub" + 
                                " WHERE cost_table.ct_effective_date = GetMediaSub.Expr1" + 
                                " and (  (cost_table.ct_printer_model = GetMediaSub.Expr3) )" + 
                                " and cost_table.ct_consu_type = GetMediaSub.Expr2" + 
                                " ORDER BY Cost_Table.Ct_printer_model");
            // Sorted by model like the counts above, so each model's records form one consecutive
            // run in this vector.
            select(strSQL, "sss", vrecModelType);
            // consumable records shared by every model
            strSQL = new String("SELECT cost_table.ct_consu_type, cost_table.ct_qnty, Cost_Table.Ct_Cost FROM Cost_Table, GetMediaSub" + 
                                " WHERE cost_table.ct_effective_date = GetMediaSub.Expr1" + 
                                " and (  (cost_table.ct_printer_model is null) )" + 
                                " and cost_table.ct_consu_type = GetMediaSub.Expr2" + 
                                " ORDER BY Cost_Table.Ct_printer_model");
            // Shared records are joined on date and type only, since their model column is null.
            select(strSQL, "sss", vrecCommonType);

            // nRec is a cursor into vrecModelType that keeps advancing across models. With model A
            // having 2 records, model B 1 record and 3 shared records, A gets a 5-row array from
            // rows 0 and 1 plus the shared ones, and B a 4-row array from row 2 plus the shared
            // ones.
            int nRec = 0;
            for (int j = 0; j < vrecModel.size(); j++)
            {
                vstrModel.addElement((String)((Vector)vrecModel.elementAt(j)).elementAt(0));
                int nModelTypes = (Integer)((Vector)vrecModel.elementAt(j)).elementAt(1);
		        String[][] strRecType = new String[nModelTypes + vrecCommonType.size()][3];
                int i;
                for (i = 0; i < nModelTypes; i++)
                {
                    for (int k = 0; k < 3; k++)
                        strRecType[i][k] = (String)((Vector)vrecModelType.elementAt(nRec)).elementAt(k);
                    nRec++;
                }
                // i continues from nModelTypes, so shared rows fill the slots after the model's
                // own rows.
                for (int n = 0; n < vrecCommonType.size(); n++)
                {
                    for (int k = 0; k < 3; k++)
                        strRecType[i][k] = (String)((Vector)vrecCommonType.elementAt(n)).elementAt(k);
                    i++;
                }
                vstrdbRec.addElement(strRecType);
            }
            return true;
        }

        catch (Exception e)
        {}
        return false;
    }

    /**
     * Fills vstrModel with each distinct non-null printer model in sorted order, and vstrdbRec, at
     * the same index, with a String[] of the types that model can use: its own plus those of
     * null-model records. Both outputs are cleared first; a failed select returns false and keeps
     * whatever was added so far.
     */
    public boolean getMediaSupportInfo(StringArray vstrModel, StringArray vstrdbRec)
    {
        String strSQL = new String();
        Vector vrecModel = new Vector();
        vstrModel.removeAllElements();
        vstrdbRec.removeAllElements();
        Vector vrecTmp = new Vector();

        strSQL = new String("SELECT DISTINCT (ct_printer_model)" + 
                            "FROM Cost_Table WHERE ct_printer_model is not null" + 
                            " ORDER BY Cost_Table.Ct_printer_model");
        if (!select(strSQL, "s", vrecModel)) return false;

        for (int i = 0; i < vrecModel.size(); i++)
        {
            // The escaped name goes into the SQL, while the caller receives the unescaped name.
            String strModel = escapeQuotes((String)((Vector)vrecModel.elementAt(i)).elementAt(0));

            vstrModel.addElement((String)((Vector)vrecModel.elementAt(i)).elementAt(0));

            // vrecTmp is shared across iterations, so it is emptied before each query.
            vrecTmp.removeAllElements();
            // Types are ordered by Ct_order descending, then by name; the inner DISTINCT covers
            // the pair of type and Ct_order, so a type stored with two different Ct_order values
            // appears once for each.
            strSQL = new String("SELECT (ct_consu_type) FROM ( SELECT DISTINCT (ct_consu_type), Ct_order " + 
                                " FROM Cost_Table WHERE ct_printer_model = '" + strModel + "'" +
                                " or ct_printer_model is null " + 
                                "ORDER BY Cost_Table.Ct_order DESC ,(ct_consu_type)) ");

            if (!select(strSQL, "s", vrecTmp)) return false;

            String[] strTmp = new String[vrecTmp.size()];
            for (int j = 0; j < vrecTmp.size(); j++)
                strTmp[j] = (String)((Vector)vrecTmp.elementAt(j)).elementAt(0);
            vstrdbRec.addElement(strTmp);
        }
        return true;
    }

    // Deletes the cost records dated more than one month before the given date.
    public boolean deleteCostRecords(GregorianCalendar dtTimeStamp)
    {
        try
        {
            String strSQL = new String();
            // add changes the caller's calendar in place, so after the call the passed object is
            // one month earlier; when that month is shorter the day is clamped, so a 31st moves to
            // its last day.
            dtTimeStamp.add(Calendar.MONTH, -1);
            strSQL = new String("DELETE * FROM Cost_Table WHERE Ct_Effective_Date < # " + getDateNt(dtTimeStamp) + "#");
            if (!insertUpdate(strSQL))
                return false;

            return true;
        }

        catch (Exception e)
        {
            m_strError = new String(e.toString());

            return false;
        }
    }

    /**
     * Collects in vstrResult one ConsumableCostInfo per relevant record. For each type the model
     * or the null-model records use, it takes all records dated from gcDate up to today, or
     * failing that the records at the type's latest date if that is not after today. The vector is
     * cleared first, and any exception, including one from a null model, stores its text in
     * m_strError and returns false.
     */
    public boolean GetCostSetting(String strPrtModel, GregorianCalendar gcDate, Vector vstrResult)
    {
        try
        {
            String strSQL = new String();
            Vector vrecResult = new Vector();

            String strPrinterModel = strPrtModel;

            // An empty model skips the normalization and goes straight to the condition building
            // below.
            if (strPrinterModel.length() != 0)
            {
                strPrinterModel = strPrinterModel.trim();
                if (strPrinterModel.startsWith("Phaser") || strPrinterModel.startsWith("phaser"))
                {
                    // keep only the "Phaser " prefix and the model number following it
                    int i = 7; //	skip past "Phaser "
                    while ( (i < strPrinterModel.length()) && (Character.isDigit(strPrinterModel.charAt(i)) ))
                        i++;

                    // substring keeps characters 0 to i-1, whatever sits at index 6; a trimmed
                    // name shorter than seven characters, such as the bare prefix, makes it throw
                    // and the catch returns false.
                    strPrinterModel = strPrinterModel.substring(0, i);

                }
            }
            String strQuotedModel = getUpdateStr(putQuotes(strPrinterModel));
            String strModelCondition;
            if( strQuotedModel.compareTo("Null") == 0 ) strModelCondition = new String(" IS NULL ");
            else strModelCondition = new String(" = "  + strQuotedModel);
            vstrResult.removeAllElements();
            // Distinct types available to this model or shared by all, in descending name order,
            // which also sets the order of the results.
            strSQL = new String("SELECT DISTINCT(Ct_Consu_Type) " + "from Cost_Table " + " WHERE (Ct_Printer_model " + strModelCondition + 
                                " or ct_printer_model is null) " + "order by Ct_Consu_Type desc ");
            Vector vTmp = new Vector();
            if (!select(strSQL, "s", vTmp))
                return false;
            for(int idx = 0; idx < vTmp.size(); idx++)
            {
                vrecResult.removeAllElements();
                String[] saParam = new String[3];
                saParam[0] = escapeQuotes((String)((Vector)vTmp.elementAt(idx)).elementAt(0));
                saParam[1] = escapeQuotes(strPrinterModel);
                saParam[2] = getConPanDateNt(gcDate);

                // Finds, for one type, the latest date in the window from gcDate to today; the
                // model here is the normalized name in quotes, not the condition built above.
                strSQL = new String("SELECT max(Ct_Effective_Date) FROM Cost_Table " + "WHERE Ct_consu_type =  '" + saParam[0] + "' " + 
                                    "AND (Ct_Printer_model  = " + "'" + saParam[1] + "'" + " or ct_printer_model is null) " + "AND Ct_Effective_Date BETWEEN  " + 
                                    "#" + saParam[2] + "#" + " AND Date()");
                // A failed lookup for any type ends the whole call with false, keeping the results
                // already added for earlier types.
                if (!select(strSQL, "s", vrecResult))
                    return false;
                strSQL = new String();
                saParam[0] = escapeQuotes((String)((Vector)vTmp.elementAt(idx)).elementAt(0));
                saParam[1] = escapeQuotes(strPrinterModel);
                saParam[2] = getConPanDateNt(gcDate);

                // The window counts as empty when the max query yields no row or an empty first
                // value; the two branches below cover exactly these two outcomes.
                if(((vrecResult.size()> 0) && (((String)((Vector)vrecResult.elementAt(0)).elementAt(0)).compareTo("")!= 0)))
                {
                    // records exist between the given date and today: take all of them
                    strSQL = new String("SELECT Ct_Effective_Date, Ct_Consu_Type, Ct_Printer_model, "
                        + "iif( ([Ct_Cost ]=0),0,Ct_Cost/ct_qnty), Ct_Coverage FROM Cost_Table "
                        + "WHERE Ct_consu_type = " + "'" + saParam[0] + "'" + " and "
                        + "(Ct_Printer_model = " + "'" + saParam[1]  + "'" + " or ct_printer_model is null) AND "
                        + "Ct_Effective_Date in (select ct_effective_date from cost_table "
                        + "WHERE Ct_consu_type =" + "'" + saParam[0] + "'" + " AND (Ct_Printer_model =  " + "'" + saParam[1] + "'"
                        + " or ct_printer_model is null) and Ct_Effective_Date "
                        + "BETWEEN  " + "#" + saParam[2] + "#" + " AND Date()) ORDER BY Ct_Consu_Type, ct_effective_date DESC");

                }
                else if( (vrecResult.size() == 0) ||
                    ( ( vrecResult.size() > 0) && (((String)((Vector)vrecResult.elementAt(0)).elementAt(0)).compareTo("")) == 0 ) )
                {
                    // otherwise take the latest record up to today
                    strSQL = new String("SELECT DISTINCT (Ct_Effective_Date), Ct_Consu_Type, Ct_Printer_model, "
                    + "iif( ([Ct_Cost ]=0),0,Ct_Cost/ct_qnty), Ct_Coverage FROM Cost_Table "
                    + "WHERE Ct_consu_type = " + "'" + saParam[0] + "'" + " AND "
                    + "(Ct_Printer_model = "  + "'"+ saParam[1] + "'" + " or ct_printer_model is null) "
                    + "AND Ct_Effective_Date = (select max(ct_effective_date) from "
                    + "cost_table WHERE Ct_consu_type = " + "'" + saParam[0] + "'"
                    + "AND (Ct_Printer_model = " + "'" + saParam[1] + "'" + " or ct_printer_model "
                    + "is null)) and ct_effective_date  <= Date() "
                    + "ORDER BY Ct_Consu_Type, ct_effective_date DESC");
                }
                // Reused from the date lookup, so it is emptied before the detail rows are read.
                vrecResult.removeAllElements();
                // The fourth column is the per-unit cost: iif gives 0 for a zero cost and
                // otherwise divides cost by quantity, so 30 over 3 gives 10. The letters match the
                // casts below: calendar, string, string, float, float.
                if (!select(strSQL, "tssff", vrecResult))
                    return false;
                // Each row becomes a new object whose fields are set by column position; m_fCost
                // therefore holds the per-unit cost, and m_iQnty is not set here.
                for (int i = 0; i <= (vrecResult.size() - 1); i++)
                {
                    ConsumableCostInfo cnCost = new ConsumableCostInfo();
                    for (int j = 0; j <= (((Vector)vrecResult.elementAt(i)).size() - 1); j++)
                    {
                        switch (j)
                        {
                        case 0:
                            cnCost.m_gcEffectiveDate = (GregorianCalendar)((Vector)vrecResult.elementAt(i)).elementAt(j);
                            break;
                        case 1:
                            cnCost.m_strConsumableType = (String)((Vector)vrecResult.elementAt(i)).elementAt(j);
                            break;
                        case 2:
                            cnCost.m_strPrinterModel = (String)((Vector)vrecResult.elementAt(i)).elementAt(j);
                            break;
                        case 3:
                            cnCost.m_fCost = (Float)((Vector)vrecResult.elementAt(i)).elementAt(j);
                            break;
                        case 4:
                            cnCost.m_fCoverage = (Float)((Vector)vrecResult.elementAt(i)).elementAt(j);
                            break;
                        // Columns beyond the fifth are ignored.
                        default:
                            break;
                        }
                    }
                    // Rows of all types accumulate in one vector, each type's rows in descending
                    // date order.
                    vstrResult.addElement(cnCost);
                }
            }

            return true;
        }
        catch (Exception e)
        {
            m_strError = new String(e.toString());
            return false;
        }
    }
        
}
