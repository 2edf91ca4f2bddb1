/*
 * Binds the member-info API response, read from XML by the Simple XML framework, into public
 * string fields: birth date parts, blood type, gender, job, prefecture, municipality, zip code,
 * name, manage code, member info id and ten generic option slots. Each field is matched to its XML
 * element by the name in its annotation, and the class holds no logic, so consumers read the
 * fields directly.
 */
package jp.co.alledex.dvc.model;

import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;

import org.simpleframework.xml.Element;

public final class MaBaasApiGetMemberInfoResult extends MaBaasApiBaseResult {

    /**
     * Every element is declared with required = false, so a missing element leaves its field null
     * instead of failing the parse.
     */
    @Element(name = "birth_day", required = false)
    public String birthDay;
    /**
     * Day, month and year come as three separate strings, and nothing here checks or combines them
     * into a date.
     */
    @Element(name = "birth_month", required = false)
    public String birthMonth;
    @Element(name = "birth_year", required = false)
    public String birthYear;
    @Element(name = "blood_type", required = false)
    public String bloodType;
    @Element(name = "bran", required = false)
    public String bran;
    @Element(name = "gender", required = false)
    public String gender;
    @Element(name = "job", required = false)
    public String job;
    @Element(name = "manage_code", required = false)
    public String manage_code;
    @Element(name = "member_info_id", required = false)
    public String memberInfoId;
    @Element(name = "municipality", required = false)
    public String municipality;
    @Element(name = "name", required = false)
    public String name;
    /**
     * opt1 to opt10 are bound by element name, and each stays null when its element is absent.
     */
    @Element(name = "opt1", required = false)
    public String opt1;
    @Element(name = "opt10", required = false)
    public String opt10;
    @Element(name = "opt2", required = false)
    public String opt2;
    @Element(name = "opt3", required = false)
    public String opt3;
    @Element(name = "opt4", required = false)
    public String opt4;
    @Element(name = "opt5", required = false)
    public String opt5;
    @Element(name = "opt6", required = false)
    public String opt6;
    @Element(name = "opt7", required = false)
    public String opt7;
    @Element(name = "opt8", required = false)
    public String opt8;
    @Element(name = "opt9", required = false)
    public String opt9;
    @Element(name = "prefecture", required = false)
    public String prefecture;
    @Element(name = "zipode", required = false)
    public String zipCode;
}
